/*
 * Builds a Java class in memory and prints it as source text. The constructor sets the declaration
 * header. Imports, a comment, constructors, methods and field lines may then be added in any
 * order, and each list keeps its insertion order. writeTo prints the package, imports, comment,
 * declaration line, constructors, methods and fields in that order, and JavaMethod and JavaComment
 * print their own parts.
 */
package oracle.wsdl.toolkit.sjom;

import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;

/****
 *
 *  Java class object model.  Main interface to creation of java class
 *  declarations.
 *
 */
public class
JavaClass
  {
  public
  JavaClass(
    String sPackageName,
    String sModifiers,
    String sClassName,
    String sClassExtended,
    String sInterfacesImplemented)
    {
    m_packageName = sPackageName;
    m_modifiers = sModifiers;
    m_className = sClassName;
    m_classExtended = sClassExtended;
    m_interfacesImplemented = sInterfacesImplemented;

    m_imports = new LinkedList();
    m_constructors = new LinkedList();
    m_methods = new LinkedList();
    m_variables = new LinkedList();
    }

  public JavaMethod
  newConstructor(
    String sExceptions)
    {
    // No return type is set, so JavaMethod.writeTo prints only the modifiers and the class name,
    // which gives constructor syntax. The result is not stored until it is passed to
    // addConstructor.
    return new JavaMethod(
      "public", m_className, sExceptions);
    }

  public void
  addConstructor(
    JavaMethod m)
    {
    m_constructors.add(m);
    }

  public String
  getClassName()
    {
    return m_className;
    }

  public String
  getPackageName()
    {
    return m_packageName;
    }

  public String
  getName()
    {
    String sClass = m_className;

    // A null or empty package leaves the bare class name; package "a.b" with class "C" gives
    // "a.b.C".
    if (m_packageName != null && m_packageName.length() > 0)
      sClass = m_packageName +"."+ m_className;

    return sClass;
    }

  public void
  addImport(
    String s)
    {
    // Stored already formatted, so writeTo prints it unchanged; "java.util.List" becomes "import
    // java.util.List;".
    m_imports.add(new String("import "+ s +";"));
    }

  public void
  setComment(
    JavaComment c)
    {
    m_comment = c;
    }

  public void
  addMethod(
    JavaMethod m)
    {
    m_methods.add(m);
    }

  public void
  addVariable(
    String s)
    {
    m_variables.add(s);
    }

  public void
  writeTo(
    PrintWriter w)
    {
    if (m_packageName != null && m_packageName.length() > 0)
      w.println("package "+ m_packageName +";\n");

    for (int i=0; i<m_imports.size(); i++)
      {
      w.println(m_imports.get(i));
      }

    w.println();

    if (m_comment != null)
      {
      m_comment.writeTo(w, "");
      }

    w.print(m_modifiers +" "+ m_className);

    // Null skips the clause. The text is printed verbatim, so several interfaces must already be
    // comma-separated.
    if (m_classExtended != null)
      w.print(" extends "+ m_classExtended);

    if (m_interfacesImplemented != null)
      w.print(" implements "+ m_interfacesImplemented);

    w.println(" {\n");

    for (int i=0; i<m_constructors.size(); i++)
      {
      ((JavaMethod)m_constructors.get(i)).writeTo(w, indentSpaces);
      w.println();
      }

    for (int i=0; i<m_methods.size(); i++)
      {
      ((JavaMethod)m_methods.get(i)).writeTo(w, indentSpaces);
      w.println();
      }

    w.println();

    // Each string is one whole declaration, printed after the methods with a four-space indent.
    for (int i=0; i<m_variables.size(); i++)
      w.println(indentSpaces + m_variables.get(i));

    w.println();
    w.println("}");
    }

  // private fields
  private final String indentSpaces = "    ";

  private String m_packageName = null;
  private String m_modifiers = null;
  private String m_className = null;
  private String m_classExtended = null;
  private String m_interfacesImplemented = null;

  private List m_imports = null;
  private List m_constructors = null;
  private List m_methods = null;
  private List m_variables = null;

  private JavaComment m_comment = null;
  }
