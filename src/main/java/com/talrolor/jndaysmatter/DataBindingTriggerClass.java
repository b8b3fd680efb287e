/*
 * Empty public class that declares no fields or methods of its own.
 */
package com.talrolor.jndaysmatter;

public class DataBindingTriggerClass {}
