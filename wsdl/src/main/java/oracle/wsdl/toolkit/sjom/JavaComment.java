package oracle.wsdl.toolkit.sjom;

import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;

/**
 * Writes a Javadoc block; with no lines it still writes the opening and closing markers.
 */
public class
JavaComment
  {
  public
  JavaComment()
    {
    m_lines = new LinkedList();
    }

  public
  JavaComment(
    String sLine)
    {
    m_lines = new LinkedList();

    m_lines.add(sLine);
    }

  public void
  addLine(
    String sLine)
    {
    m_lines.add(sLine);
    }

  public void
  writeTo(
    PrintWriter w,
    String sIndent)
    {
    w.println(sIndent +"/**");

    for (int i=0; i<m_lines.size(); i++)
      {
      // Each line gets the indent and " * ", so lines should not carry their own leading star.
      w.println(sIndent +" * "+ (String)m_lines.get(i));
      }

    w.println(sIndent +" */");
    }

  private List m_lines = null;
  }
