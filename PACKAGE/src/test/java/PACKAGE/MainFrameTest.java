/*
 * Drives the WSDL client window that MainFrame.main builds against a SOAPRPCServer on a free
 * loopback port, reaching the window's private Swing fields by reflection. Each helper acts inside
 * invokeAndWait, so the listeners have run before the test reads the table models or the result
 * label. All tests share one frame and one server, and each test begins with its own import, which
 * replaces what an earlier test left.
 */
package PACKAGE;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.soap.SOAPRPCServer;

/**
 * The WSDL Client's window as main() builds it, driven through its own components against the
 * stand-in SOAP server.
 */
class MainFrameTest
{
  static SOAPRPCServer server;
  /**
   * Set by start from the open frames; if more than one MainFrame is open, the last one in
   * getFrames order is kept.
   */
  static MainFrame frame;

  @BeforeAll
  static void start() throws Exception {
    server = new SOAPRPCServer(0);
    // invokeAndWait returns only after main has finished on the event thread, so its frame is
    // already open for the search below.
    SwingUtilities.invokeAndWait(() -> MainFrame.main(new String[0]));
    for (Frame f : Frame.getFrames())
      if (f instanceof MainFrame) frame = (MainFrame) f;
  }

  @AfterAll
  static void stop() throws Exception {
    SwingUtilities.invokeAndWait(() -> frame.dispose());
    server.stop();
  }

  static <T> T component(String name) throws Exception {
    // The name must match a MainFrame field exactly. The cast to T is unchecked, so a wrong type
    // fails only where the caller uses the value.
    java.lang.reflect.Field field = MainFrame.class.getDeclaredField(name);
    field.setAccessible(true);
    return (T) field.get(frame);
  }

  static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  static void importWSDL(String url) throws Exception {
    JTextField wsdlFile = component("wsdlFile");
    JButton importButton = component("importWSDL");
    onEdt(() -> { wsdlFile.setText(url); importButton.doClick(); });
  }

  static void clickService(String name) throws Exception {
    JTable table = component("serviceTable");
    onEdt(() -> {
      // There is no bound check: a name missing from column 0 runs row past the last row, and the
      // call fails.
      int row = 0;
      while (!frame.serviceTableModel.getValueAt(row, 0).equals(name)) row++;
      table.setRowSelectionInterval(row, row);
      Rectangle cell = table.getCellRect(row, 0, true);
      // Selecting a row sends no mouse event, so a single click one pixel inside the cell's corner
      // is also dispatched to the table's mouse listeners.
      table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
          cell.x + 1, cell.y + 1, 1, false));
    });
  }

  /** Selects the value row (or none, for -1), types the text and clicks Set Selected. */
  static void setSelected(int row, String text) throws Exception {
    JTable table = component("nameValueTable");
    JTextField value = component("variableName");
    JButton set = component("setSelectedRow");
    onEdt(() -> {
      if (row < 0) table.clearSelection(); else table.setRowSelectionInterval(row, row);
      value.setText(text);
      set.doClick();
    });
  }

  /**
   * Each row becomes column0|column1|column2, so an empty value column gives a line such as
   * a||int.
   */
  static List<String> rows(javax.swing.table.TableModel model) {
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < model.getRowCount(); i++)
      rows.add(model.getValueAt(i, 0) + "|" + model.getValueAt(i, 1) + "|" + model.getValueAt(i, 2));
    return rows;
  }

  static String getData() throws Exception {
    JButton getData = component("getData");
    JLabel result = component("resultTxt");
    onEdt(() -> getData.doClick());
    return result.getText();
  }

  @Test
  void importListsEachOperationAndAMalformedUrlLeavesTheTablesEmpty() throws Exception {
    importWSDL(server.getWSDLURL());
    List<String> services = rows(frame.serviceTableModel);
    services.sort(null);
    assertEquals(Arrays.asList("add|addRequest|CalcPortType", "multiply|multiplyRequest|CalcPortType",
        "upper|upperRequest|CalcPortType"), services);

    clickService("add");
    // abc is not a URL; this import must empty both the service table and the value table that the
    // click above filled.
    importWSDL("abc");
    assertEquals(0, frame.serviceTableModel.getRowCount());
    assertEquals(0, frame.defaultTable.getRowCount());
  }

  @Test
  void importGoesOnPastAOneWayOperation(@TempDir Path dir) throws Exception {
    // Inserts into CalcPortType of the served WSDL a notify operation that has an input and no
    // output, then imports the result from a file URI.
    String wsdl = new String(new URL(server.getWSDLURL()).openStream().readAllBytes()).replace("<portType name=\"CalcPortType\">",
        "<portType name=\"CalcPortType\"><operation name=\"notify\"><input message=\"tns:upperRequest\"/></operation>");
    Path file = Files.writeString(dir.resolve("oneway.wsdl"), wsdl);
    importWSDL(file.toUri().toString());
    assertEquals(4, frame.serviceTableModel.getRowCount());
    clickService("add");
    setSelected(0, "2");
    setSelected(1, "40");
    assertEquals("42", getData());
  }

  @Test
  void clickingAServiceListsItsTypedInputParts() throws Exception {
    importWSDL(server.getWSDLURL());
    clickService("multiply");
    assertEquals(Arrays.asList("x||float", "y||float"), rows(frame.defaultTable));
  }

  @Test
  void setSelectedFillsOnlyTheSelectedRow() throws Exception {
    importWSDL(server.getWSDLURL());
    clickService("add");
    setSelected(1, "7");
    assertEquals(Arrays.asList("a||int", "b|7|int"), rows(frame.defaultTable));
    setSelected(-1, "9");
    assertEquals(Arrays.asList("a||int", "b|7|int"), rows(frame.defaultTable));
  }

  @Test
  void getDataShowsTheReturnedValue() throws Exception {
    importWSDL(server.getWSDLURL());
    // Each row holds the operation, the first value, the second value (null for the one-argument
    // upper) and the expected label. multiply gives 6.0 because the server prints a float product.
    String[][] calls = {{"add", "2", "40", "42"}, {"multiply", "1.5", "4", "6.0"}, {"upper", "abc", null, "ABC"}};
    for (String[] call : calls) {
      clickService(call[0]);
      setSelected(0, call[1]);
      if (call[2] != null) setSelected(1, call[2]);
      assertEquals(call[3], getData(), call[0]);
    }
  }

  @Test
  void getDataShowsAnErrorOnAFault() throws Exception {
    importWSDL(server.getWSDLURL());
    clickService("add");
    // x makes the server's Integer.parseInt fail, so the server answers HTTP 500 with a SOAP
    // Fault.
    setSelected(0, "x");
    setSelected(1, "1");
    assertEquals("Error in data fetching ....", getData());
  }
}
