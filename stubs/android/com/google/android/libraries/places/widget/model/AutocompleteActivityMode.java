// Stand-in for the Places SDK 2.x AutocompleteActivityMode (com.google.android.libraries.places.widget.model).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN }
