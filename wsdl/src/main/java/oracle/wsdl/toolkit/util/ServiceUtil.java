package oracle.wsdl.toolkit.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

import oracle.wsdl.internal.QName;

import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;

/****
 *
 *  Utilities to assist with generation of services,
 *  and their type representations.
 *
 */

public class
ServiceUtil
  {
  /**
   * Derives the namespace used for generated QNames from the
   * name of the given class.
   */

  public
  ServiceUtil(
    Class clazz)
    {
    String cname = clazz.getName();
    int lastdot = cname.lastIndexOf('.');
    if (lastdot > 0)
      {
      String packageName = cname.substring(0, lastdot);
      String classname = cname.substring(lastdot + 1);
      m_namespace = "http://" + packageName + "/" + classname + ".xsd";
      }
    else
      {
      m_namespace = "http://tempuri.org/" + cname + ".xsd";
      }
    }

  /**
   * Generate a QName for the Class object passed in
   */
  public QName
  getQName(
    Class clazz)
    {
    String namespace = getQNameNamespaceURI();
    // The namespace comes from the constructor's class, not this one; the local name replaces dots
    // with underscores, so "a.b.Bar" becomes "a_b_Bar".
    return new QName(namespace, clazz.getName().replace('.', '_'));
    }

  /**
   * Generate a namespace URL that corresponds to the class
   * constructor for this instance
   */
  public String
  getQNameNamespaceURI()
    {
    return m_namespace;
    }

  /****
   * Collects the bean classes reachable from the given class
   * that are not already handled by the default mapping registry.
   */
  public List
  beanIntrospect(
    Class clazz)
    throws Exception
    {
    // The result lists each bean after the beans its properties need. A type the default registry
    // already maps gives an empty list, and any reached class that fails the bean checks throws.
    List slist = new Vector();

    if (checkSMR(clazz))
      return slist;

    return recurseBean(slist, clazz);
    }

  /****
   * Recursive introspector that traverses a bean, looking for
   * supporting sub beans (and bean arrays).
   */

  private List
  recurseBean(
    List ret,
    Class clazz)
    throws Exception
    {
    if (clazz.isArray())
      {
      // Arrays are judged by their component type, one dimension per call.
      return recurseBean(ret, clazz.getComponentType());
      }

    // A bean already listed, or being walked further up, is not walked again.
    if (ret.contains(clazz))
      return ret;

    // check to make sure there is a default constructor...
    boolean found = false;
    // getConstructors returns only public constructors, so only a public no-argument one passes.
    Constructor[] cons = clazz.getConstructors();
    for (int i = 0; i < cons.length; i++)
      {
      if (cons[i].getParameterTypes().length == 0)
        found = true;
      }
    if (found == false)
      {
      throw new Exception(clazz.getName() +
        " is not a java bean: must have a default constructor");
      }

    PropertyDescriptor[] props =
      Introspector.getBeanInfo(clazz).getPropertyDescriptors();

    // check for at least one read/write property
    found = false;
    for (int i = 0; i < props.length; i++)
      {
      PropertyDescriptor prop = props[i];
      Method readmeth = prop.getReadMethod();
      Method writemeth = prop.getWriteMethod();
      if (readmeth != null && writemeth != null)
        {
        found = true;
        break;
        }
      }
    if (found == false)
      {
      throw new Exception(clazz.getName() +
        " is not a java bean: must have at least one read/write property");
      }

    ret.add(clazz);
    for (int i = 0; i < props.length; i++)
      {
      PropertyDescriptor prop = props[i];
      Class propClass = prop.getPropertyType();

      // Introspector reports a "class" property from Object.getClass on every bean, and skipping
      // Class keeps it from being walked as a bean.
      if (checkSMR(propClass) == false &&
        propClass.equals(Class.class) == false)
        {
        ret = recurseBean(ret, propClass);
        }
      }

    // Moved behind the recursion, so the beans it depends on come before it in the list.
    ret.remove(clazz);
    ret.add(clazz);
    return ret;
    }

  /****
   * return true if it is in the default smr,
   * or if one of its subclasses is (if array)
   */

  public boolean
  checkSMR(
    Class clazz)
    {
    if (clazz.isArray())
      {
      // An array counts as mapped when its component type is mapped.
      return checkSMR(clazz.getComponentType());
      }
    else if(clazz.getName().equals("org.w3c.dom.Element"))
      {
        // Matched by exact name only, so implementations of Element are not covered here.
        return true;
      }
    else
      {
      boolean mapped = true;
      // A fresh default registry is used on each call. An unmapped type shows up as an
      // IllegalArgumentException from queryElementType.
      XMLJavaMappingRegistry r = new SOAPMappingRegistry();
      try
        {
        r.queryElementType(clazz, "http://schemas.xmlsoap.org/soap/encoding/");
        }
      catch (IllegalArgumentException e)
        {
        mapped = false;
        }

      return mapped;
      }
    }

  private String m_namespace = null;

  }
