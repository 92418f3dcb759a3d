package PACKAGE;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model over NameValue rows. data holds rows in display order; idHashedData
 * indexes the same rows by symbol for update, removal and lookup.
 */
public class TableModel extends AbstractTableModel {
  JTable table;
  final boolean DEBUG = true;
  
  public Vector data = new Vector();
  public Hashtable idHashedData = new Hashtable();
  public Hashtable conHashedData = new Hashtable();
  String[] columnNames = null;
  // Installs this model on the given table
  public TableModel(String[] cols, JTable table) throws Exception {
    super();
    
    this.table=table;
    columnNames=cols;
    // The model registers itself on the table, so constructing it is enough to bind the two.
    this.table.setModel(this);

    
  }
  
  // Number of the columns
  public int getColumnCount() {
    return columnNames.length;
  }
  
  // Number of the rows
  public int getRowCount() {
    return data.size();
  }
  
  // This method allows the table to read the name of the colums
  public String getColumnName(int col) {
    return columnNames[col];
  }
  
  // All columns hold strings
  public Class getColumnClass(int col) {
    try {
      return Class.forName( "java.lang.String");
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }
  
   /**
    * Cells are read-only; values change only through updateRow, which the Set Selected button
    * drives.
    */
   public boolean isCellEditable(int row, int col)
    {
        return false;
  }
  
  // Add a row to the table and index the entry by its symbol
  protected void addRow(NameValue newnameValue) {
    // Update the hashed data
    
    data.add(newnameValue);
    // A second row with an existing symbol replaces only the index entry; both rows stay visible,
    // and lookups by that symbol reach the later one.
    idHashedData.put(newnameValue.symbol,newnameValue);
    fireTableRowsInserted(data.size()-1,data.size()-1);
    
  }
  
  // Update the row holding the entry with the same symbol
  protected void updateRow(NameValue updatednameValue, boolean sameObjectReference) {
    int position;
    if (sameObjectReference) {
        // The object was changed in place, so only its row is repainted.
        position = data.indexOf(updatednameValue);
        fireTableRowsUpdated(position,position);
    }
    else {
      // An unknown symbol gives position -1 and setElementAt throws
      // ArrayIndexOutOfBoundsException.
      NameValue oldnameValue = (NameValue) idHashedData.get(updatednameValue.symbol);
      position = data.indexOf(oldnameValue);
      data.setElementAt(updatednameValue,position);
      //Remove entry from hashtable
      idHashedData.remove(updatednameValue.symbol);
      idHashedData.put(updatednameValue.symbol,updatednameValue);
      fireTableRowsUpdated(position,position);
    }
  }
  
  //Delete the row passed in the parameter
  protected void removeRow(String str) {
    Object objectInRow = idHashedData.get(str);
    // An unknown symbol gives position -1 and remove throws.
    int position = data.indexOf(objectInRow);
    data.remove(position);
    idHashedData.remove(str) ;
    fireTableRowsDeleted(position,position);
  }
  protected void cleartable() {
    data.removeAllElements();
    idHashedData.clear();
    this.fireTableDataChanged();
  }
  protected Object getRowByID(String id) {
    return (idHashedData.get(id));
    
  }
  
  
  /**
   * An out-of-range row throws from every column; the NullPointerException catch covers only
   * column 0. Columns past 2 give "".
   */
  public Object getValueAt(int row, int column) {
    switch(column) {
      case 0:
        try {
          return (((NameValue) data.get(row)).symbol);
        }
        catch (NullPointerException npex) { return "";}
      case 1:
        return (((NameValue) data.get(row)).value);
      case 2:
        return (((NameValue) data.get(row)).type);
        
    }
    return new String("");
  }
  public NameValue getNameValue(String symbol) {
    return (NameValue) getRowByID(symbol);
  }
  
  
}
