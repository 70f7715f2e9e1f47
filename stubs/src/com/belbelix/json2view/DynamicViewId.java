/*
 * Stand-in for json2view's DynamicViewId (the json2view library cannot be had): marks a public field of a view
 * holder that DynamicView.createView fills with the view whose "id" property in the layout JSON has this name.
 */
package com.belbelix.json2view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DynamicViewId {
    String id();
}
