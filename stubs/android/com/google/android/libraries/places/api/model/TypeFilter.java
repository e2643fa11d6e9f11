// Stand-in for the Places SDK 2.x TypeFilter (com.google.android.libraries.places.api.model).
package com.google.android.libraries.places.api.model;

public enum TypeFilter { REGIONS }
