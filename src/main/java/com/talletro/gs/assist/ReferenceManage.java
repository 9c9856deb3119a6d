/*
 * Wraps an object in a soft, weak or phantom reference and immediately returns get() from it.
 */
package com.talletro.gs.assist;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class ReferenceManage {

	/**
	 * 获取一个软引用对象，当内存不足的时候系统会自动释放该对象
	 */
	static public <T> T getSoftReferenceObject(T someObject) {
		// The referent comes straight back as an ordinary strong reference and the SoftReference
		// is not kept; since the caller still holds the argument, the result is that same object.
		// getWeakReferenceObject works the same way.
		SoftReference<T> sr = new SoftReference<T>(someObject);

		return sr.get();
	}
	
	/**
	 * 获取一个弱引用对象，当系统一旦检查到该对象就释放掉该对象
	 */
	static public <T> T getWeakReferenceObject(T someObject) {
		WeakReference<T> sr = new WeakReference<T>(someObject);

		return sr.get();
	}
	
	/**
	 * <p>虚引用必须与引用队列(ReferenceQueue)一起使用，引用队列是Java提供的用来半自动化管理引用的工具。<br/>
	 * 虚引用的 get() 始终返回 null。</p>
	 */
	static public <T> T getPhantomReferenceObject(T someObject) {
		PhantomReference<T> pr = new PhantomReference<T>(someObject, new ReferenceQueue<T>());
		
		return pr.get();
	}
}
