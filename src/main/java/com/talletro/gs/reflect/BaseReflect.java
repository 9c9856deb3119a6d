/*
 * Prints a class's fields and methods, with modifiers and types, to the MessageManage log, one
 * level per superclass, with ancestors printed before the class itself. getFields and printFields
 * call each other up the superclass chain, as do getMethods and printMethods. The climb stops at
 * the first ancestor that declares nothing, or at a class with no superclass. Field values come
 * from a fresh instance made by newInstance, so an inspected class needs an accessible no-argument
 * constructor.
 */
package com.talletro.gs.reflect;

import android.telephony.TelephonyManager;

import com.talletro.gs.assist.MessageManage;
import com.talletro.gs.factory.SingleFactory;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * 透视器
 */
public class BaseReflect{
	/**
	 * Taken from SingleFactory when the instance is built; the print methods log through it, while
	 * the value helpers and makeMethod use SingleFactory.mm directly.
	 */
	private MessageManage messageManage = SingleFactory.mm;
	/**
	 * 返回本类声明的字段，数组长度包含父类字段数（多余位置为 null）；
	 * 父类字段会先被打印
	 * 
	 * @param cla
	 *            指定类
	 * @param isSetTest
	 *            是否自动赋值测试
	 * @return 本类字段
	 */
	public Field[] getFields(Class<?> cla,boolean isSetTest)
    {
		// The superclass is printed first, through printFields and so recursively, with the same
		// isSetTest flag.
		Class<?> claSup = cla.getSuperclass();
		Field[] fieldsSuper = {};
        if (claSup != null)
            fieldsSuper = claSup.getDeclaredFields();
        if (fieldsSuper.length > 0)
            printFields(claSup, isSetTest);
        Field[] fieldsDeclared = cla.getDeclaredFields();
        // Only the declared fields are copied, so the tail stays null; 2 declared and 3 inherited
        // fields give length 5 with indices 2 to 4 null.
        Field[] fields = new Field[fieldsDeclared.length + fieldsSuper.length];
        System.arraycopy(fieldsDeclared, 0, fields, 0, fieldsDeclared.length);
        return fields;
    }
	
	 /**
     * 得到指定类的所有字段，结果表现在控制台上，此方法包括父对象字段集合
     * 
     * @param cla
     *            指定类
     * @param isSetTest
     *            是否自动赋值测试
     */
    public void printFields(Class<?> cla, boolean isSetTest)
    {
        Field[] fields = getFields(cla, isSetTest);
        if (fields != null && fields.length > 0)
        {
        	// The count in this header includes the null padding, so it is declared plus
        	// superclass fields, not the number printed.
        	messageManage.printWarnLog("***************** " + cla.getName() + ":" + fields.length + "th *********************");
            for (Field field : fields)
            {
                if (field != null)
                {
                    String modifier = getModifier(field.getModifiers());
                    String type = field.getType().getName();
                    // For a primitive such as int there is no dot, so index is -1 and substring(0)
                    // keeps the whole name.
                    int index = type.lastIndexOf(".");
                    field.setAccessible(true);
                    Object o = null;
                    // The test value is a String, so only fields of exactly type java.lang.String
                    // get written; other fields just report their value on a fresh instance, and o
                    // stays null when isSetTest is false.
                    if (isSetTest)
                        o = setFieldValue(cla, field, "putString");
                    messageManage.printLog("[modifier:" + modifier + ", Type:" + field.getType() + ", Name:" + field.getName() + "]");
                    messageManage.printWarnLog("[" + modifier + " " + type.substring(index + 1) + " " + field.getName() + " = " + o + "]");
                }
            }
        }
    }
	/**
	 * 得到对象的某个字段值
	 * @param cla
	 * @param field
	 * @return
	 */
	public Object getFieldValue(Class<?> cla,Field field){
    	Object obj = null;
    	try
        {
    		// A new instance per call, so the value is whatever the constructor or initialiser
    		// left (or the static value); any failure is logged and gives null.
    		Object val = cla.newInstance();
    		obj = field.get(val);
        }
        catch (InstantiationException e)
        {
        	SingleFactory.mm.printWarnLog(e);
        }
        catch (IllegalAccessException e)
        {
        	SingleFactory.mm.printWarnLog(e);
        }
    	return obj;
    }
	
	/**
     * 给指定对象的某个字段赋值
     * ,类型相同，则赋值测试
     * @param cla 指定对象
     * @param field 指定字段
     * @param v
     * @return 返回执行(value)后，被调用类中字段的内容
     */
    public Object setFieldValue(Class<?> cla, Field field, Object v)
    {
        Object value = null;
        try
        {
            Object val = cla.newInstance();
            //类型相同，则赋值测试
            if (v.getClass().getName().equals(field.getType().getName()))
            {
                if (!field.isEnumConstant() && !Modifier.isFinal(field.getModifiers())) //只有非枚举常量并且非final可设置！
                    field.set(val, v);
            }
            value = field.get(val);
        }
        catch (IllegalArgumentException e)
        {
        	SingleFactory.mm.printWarnLog(e);
        }
        catch (Exception e)
        {
        	SingleFactory.mm.printWarnLog(e);
        }
        return value;
    }

    /**
     * isSetTest is ignored by getMethods, so both overloads print the same.
     */
    public void printMethods(Class<?> cla)
    {
        printMethods(cla, false);
    }

    /**
     * 返回本类声明的方法，数组长度包含父类方法数（多余位置为 null）；
     * 父类方法会先被打印
     * 
     * @param cla
     *            指定类
     */
    public Method[] getMethods(Class<?> cla, boolean isSetTest)
    {
        Class<?> claSup = cla.getSuperclass();
        // Stays empty when cla has no superclass (Object, an interface or a primitive), so such a
        // class prints nothing, not even its own methods.
        Method[] methods = {};
        //得到父类方法
        if (claSup != null)
        {
            Method[] methodsSuper = claSup.getDeclaredMethods();
            if (methodsSuper.length > 0)
                printMethods(claSup);
            Method[] methodsDeclared = cla.getDeclaredMethods();
            methods = new Method[methodsDeclared.length + methodsSuper.length];
            System.arraycopy(methodsDeclared, 0, methods, 0, methodsDeclared.length);
        }
        return methods;
    }

    /**
     * 得到指定类的所有方法 ,包括;父类方法集合
     * 
     * @param cla
     *            指定类
     * @param isSetTest
     *            是否自动赋值测试
     */
    public void printMethods(Class<?> cla, boolean isSetTest)
    {
        Method[] methods = getMethods(cla, isSetTest);
        if (methods != null && methods.length > 0)
        {
            messageManage.printWarnLog("***************** " + cla.getName() + ":" + methods.length + "th *********************");
            for (Method method : methods)
            {
                if (method != null)
                {
                    String modifier = getModifier(method.getModifiers());
                    String type = method.getReturnType().getName(); //得到返回值类型的全名称
                    Type[] parameters = method.getGenericParameterTypes(); // 返回表示由此Method 对象表示的方法的形参类型的Type 对象的数组。
                    String parameterStr = "";
                    String parameStr = "";
                    int len = parameters != null && parameters.length > 0 ? parameters.length : 0;
                    for (int i = 0; i < len; i++)
                    {
                        // A Class prints as "class java.lang.String" or "interface
                        // java.util.List", so the text after the first space is kept; int has no
                        // space, giving -1 + 1 = 0; generic types keep their full toString.
                        int index = parameters[i] instanceof Class ? parameters[i].toString().indexOf(" ") + 1 : 0;
                        String parameterType = parameters[i].toString().substring(index);
                        parameterStr += (parameterType + " arg" + i + ", ");
                        parameStr += (" arg" + i + ", ");
                    }
                    if (parameterStr.endsWith(", "))
                        parameterStr = parameterStr.substring(0, parameterStr.lastIndexOf(", "));
                    // With parameters (int, String), parameterStr ends as "int arg0,
                    // java.lang.String arg1" and parameStr as " arg0,  arg1".
                    if (parameStr.endsWith(", "))
                        parameStr = parameStr.substring(0, parameStr.lastIndexOf(", "));
                    method.setAccessible(true);
                    String body = "tm." + method.getName() + "(" + parameStr + ");";
                    messageManage.printWarnLog("" + modifier + " " + type + " " + method.getName() + " (" + parameterStr + "){" + body + "} " + "");
                    // replace strips every occurrence, not just a prefix: getOffset becomes Off.
                    String var = method.getName().replace("get", "");
                    var = var.replace("set", "");
                    messageManage.printWarnLog("msg += \"\\n" + var + ":\" + " + body);
                }
            }
        }
    }
    /**
     * 得到指定类的一个方法
     * 
     * @param cla 指定类 
     * @param methodName 方法名
     * @return
     */
    public <T> T  makeMethod(Class<T> cla,String methodName){
    	// Null type and value arrays are treated as empty, so this finds and runs a no-argument
    	// method.
    	return makeMethod(cla, methodName, null, null);
    }
    /**
     * Returns the instance the method ran on, not its return value, or null after any logged
     * failure; only methods declared by cla itself are found.
     */
    public <T> T  makeMethod(Class<T> cla,String methodName,Class<?>[] parameterTypes,Object[] values){
    	String parameterStr = "";
        if (values != null && values.length > 0)
        {
            for (int i = 0; i < values.length; i++)
                parameterStr += values[i] + ", ";
        }
        if (parameterStr.endsWith(", "))
            parameterStr = parameterStr.substring(0, parameterStr.lastIndexOf(", "));
        SingleFactory.mm.printLog("*****************" + methodName + "(" + parameterStr + ")*********************");
        try
        {
            Method method = cla.getDeclaredMethod(methodName, parameterTypes);
            // A fresh instance per call; an exception thrown by the method itself arrives wrapped
            // in InvocationTargetException.
            T o = cla.newInstance();
            method.invoke(o, values);
            return o;
        }
        catch (NoSuchMethodException e)
        {
        	SingleFactory.mm.printWarnLog(e);
        }
        catch (SecurityException e)
        {
        	SingleFactory.mm.printWarnLog(e);
        }
        catch (IllegalAccessException e)
        {
        	SingleFactory.mm.printWarnLog(e);
        }
        catch (IllegalArgumentException e)
        {
        	SingleFactory.mm.printWarnLog(e);
        }
        catch (InvocationTargetException e)
        {
        	SingleFactory.mm.printWarnLog(e);
        }
        catch (InstantiationException e)
        {
        	SingleFactory.mm.printWarnLog(e);
        }
        return null;
    }
    
    public String getModifier(int modifier)
    {
        // Space-separated keywords such as "public static final", or an empty string when none are
        // set.
        return Modifier.toString(modifier);
    }

    /**
     * 创建指定类的实例，失败时返回 null
     * 
     * @param cla
     * @return
     */
    public static <T> T createInstance(Class<T> cla)
    {
        // Null for a null class or a failed construction; errors go to the stack trace, not the
        // message log.
        T t = null;
        try
        {
            if (cla != null)
                t = cla.newInstance();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        return t;
    }

    private Object isVaildObject(Object obj)
    {
        if (obj == null)
        {
            new Throwable("gson parse fail." + obj);
            Class<?> baseClass = obj.getClass();
            obj = createInstance(baseClass);
        }
        return obj;
    }

    public static void main(String[] args)
    {
    	BaseReflect reflect = new BaseReflect();
    	reflect.printMethods(TelephonyManager.class);
    }
}
