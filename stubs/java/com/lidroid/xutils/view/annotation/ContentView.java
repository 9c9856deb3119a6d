/*
 * Stand-in for the xUtils 2 annotation com.lidroid.xutils.view.annotation.ContentView (xUtils is served by
 * no registry the build reaches): the layout ViewUtils.inject sets on an activity.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
