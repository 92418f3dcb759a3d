package PACKAGE;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model over Service rows. data holds rows in display order; idHashedData indexes
 * the same rows by operation name for update, removal and lookup.
 */
public class ServiceTableModel extends AbstractTableModel {
  JTable table;
  final boolean DEBUG = true;
  
  public Vector data = new Vector();
  public Hashtable idHashedData = new Hashtable();
  public Hashtable conHashedData = new Hashtable();
  String[] columnNames = null;
  // Installs this model on the given table
  public ServiceTableModel(String[] cols, JTable table) throws Exception {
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
  
   public boolean isCellEditable(int row, int col)
    {
        return false;
  }
  
  // Add a row to the table and index the service by its name
  protected void addRow(Service newService) {
    // Update the hashed data
    
    data.add(newService);
    // A second row with an existing name replaces only the index entry; both rows stay visible,
    // and lookups by that name reach the later one.
    idHashedData.put(newService.service,newService);
    fireTableRowsInserted(data.size()-1,data.size()-1);
    
  }
  
  // Update the row holding the service with the same name
  protected void updateRow(Service updatedService, boolean sameObjectReference) {
    int position;
    if (sameObjectReference) {
        // The object was changed in place, so only its row is repainted.
        position = data.indexOf(updatedService);
        fireTableRowsUpdated(position,position);
    }
    else {
      // An unknown name gives position -1 and setElementAt throws ArrayIndexOutOfBoundsException.
      Service oldService = (Service) idHashedData.get(updatedService.service);
      position = data.indexOf(oldService);
      data.setElementAt(updatedService,position);
      //Remove entry from hashtable
      idHashedData.remove(updatedService.service);
      idHashedData.put(updatedService.service,updatedService);
      fireTableRowsUpdated(position,position);
    }
  }
  
  //Delete the row passed in the parameter
  protected void removeRow(String str) {
    Object objectInRow = idHashedData.get(str);
    // An unknown name gives position -1 and remove throws.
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
          return (((Service) data.get(row)).service);
        }
        catch (NullPointerException npex) { return "";}
      case 1:
        return (((Service) data.get(row)).input);
      case 2:
        return (((Service) data.get(row)).portType);
        
    }
    return new String("");
  }
  public Service getService(String service) {
    return (Service) getRowByID(service);
  }
  
  
}
