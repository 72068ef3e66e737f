/*
 * Exposes the library launcher under this app's package; all behavior is inherited.
 */
package com.alvevik.contactview;

public class LaunchActivity extends com.alvevik.contactviewlib.LaunchActivity {}
