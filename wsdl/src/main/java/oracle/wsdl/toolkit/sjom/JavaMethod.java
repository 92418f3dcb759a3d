/*
 * Describes one generated method or constructor and prints it as source text. Callers set the
 * return type, parameters, comment and body statements. writeTo then prints the comment, the
 * signature and the statements inside braces, using the indent it is given.
 */
package oracle.wsdl.toolkit.sjom;

import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;

public class
JavaMethod
  {
  public
  JavaMethod(
    String sModifiers,
    String sMethodName,
    String sExceptions)
    {
    m_modifiers = sModifiers;
    m_methodName = sMethodName;
    m_exceptions = sExceptions;

    m_statements = new LinkedList();

    m_paramNameList = new LinkedList();
    m_paramTypeList = new LinkedList();
    }

  public void
  setReturnType(
    String s)
    {
    m_returnType = s;
    }

  public String
  getReturnType()
    {
    return m_returnType;
    }

  public void
  addParameter(
    String sParamName, String sParamType)
    {
    // Names and types go into two lists at the same index. writeTo reads both lists by that index,
    // so they must stay the same length.
    m_paramNameList.add(sParamName);
    m_paramTypeList.add(sParamType);
    }

  public List
  getParamNameList()
    {
    return m_paramNameList;
    }

  public List
  getParamTypeList()
    {
    return m_paramTypeList;
    }

  public void
  setComment(
    JavaComment c)
    {
    m_comment = c;
    }

  public JavaComment
  getComment()
    {
    return m_comment;
    }

  public void
  addStatement(
    String s)
    {
    m_statements.add(s);
    }

  public void
  writeTo(
    PrintWriter w,
    String sIndent)
    {
    if (m_comment != null)
      {
      m_comment.writeTo(w, sIndent);
      }

    // A null return type is left out, which is how JavaClass.newConstructor gets constructor
    // syntax: "public Foo(" instead of "public void foo(".
    if (m_returnType != null)
      w.print(sIndent + m_modifiers +" "+ m_returnType +" "+ m_methodName +"(");
    else
      w.print(sIndent + m_modifiers +" "+ m_methodName +"(");

    for (int i=0; i<m_paramNameList.size(); i++)
      {
      String sParamName = (String) m_paramNameList.get(i);
      String sParamType = (String) m_paramTypeList.get(i);

      // The separator goes only between entries; names a, b with types int, String print as "int
      // a, String b".
      if (i > 0)
        w.print(", ");

      w.print(sParamType +" "+ sParamName);
      }

    w.print(")");

    if (m_exceptions != null)
      w.print(" throws "+ m_exceptions);

    w.println(" {");

    for (int i=0; i<m_statements.size(); i++)
      {
      // Body lines get the indent twice. With JavaClass's four spaces they start eight spaces in,
      // one level inside the signature.
      w.println(sIndent+sIndent + m_statements.get(i));
      }

    w.println();
    w.println(sIndent +"}");
    }

  private String m_modifiers = null;
  private String m_exceptions = null;
  private String m_methodName = null;

  private List m_statements = null;

  private JavaComment m_comment = null;

  private String m_returnType = null;
  private List m_paramNameList = null;
  private List m_paramTypeList = null;
  }
