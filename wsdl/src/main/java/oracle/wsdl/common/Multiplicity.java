package oracle.wsdl.common;

/**
 * Encapsulate the min and max occurs
 */
class Multiplicity
{
    /**
     * Construct a specific Multiplicity value
     *
     * @param min minimum occurrence
     * @param max maximum occurrence, specify -1 for unbounded
     */
    public Multiplicity( int min, int max )
    {
        m_min = min;
        m_max = max;
    }


    /**
     * Construct a multiplicity using string args
     *
     * @param min String specifying the min occurs
     * @param max String specifying the max occurs, "unbounded" for unbounded
     */
    public Multiplicity( String min, String max )
    {
        // Both strings must parse as decimal integers, or a NumberFormatException is thrown. Only
        // the exact text "unbounded" maps to -1.
        m_min = (new Integer( min )).intValue();
        if ( max.equals( "unbounded" ) ) {
            m_max = -1;
        }
        else {
            m_max = (new Integer( max )).intValue();
        }
    }


    /**
     * Verify if a particular occurrence value is within the range (
     * m_min to m_max)
     */
    public boolean inRange( int occurs )
    {
        // For (1, 1), counts 0 and 2 fail and 1 passes. For (0, unbounded), every count of 0 or
        // more passes.
        if ( occurs < m_min ) return false;

        // unbounded!!
        if ( m_max == -1 ) return true;

        if (occurs > m_max) {
            return false;
        }
        return true;
    }


    /**
     * Get the int value of min occurs
     *
     * @returns int
     */
    public int getMinOccurs()
    {
        return m_min;
    }


    public String getMinOccursAsString()
    {
        return String.valueOf( m_min );
    }

    public String getMaxOccursAsString()
    {
        // -1 is the internal marker for unbounded and is printed back as the word.
        if (m_max == -1) return "unbounded";
        return String.valueOf( m_max );
    }

    /**
     * Get the values as a string
     *
     * @returns String
     */
    public String toString()
    {
        // Formats the bounds as "(min, max)", for example "(0, unbounded)".
        return "(" + getMinOccursAsString() + ", " + getMaxOccursAsString() + ")";
    }

    /**
     * The min occurs
     * default value is 1
     */
    private int m_min = 1;


    /**
     * The max occurs
     * default value is 1
     */
    private int m_max = 1;
}
