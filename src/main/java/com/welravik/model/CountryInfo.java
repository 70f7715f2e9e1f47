package com.welravik.model;

import java.io.Serializable;

/**
 * Element type of AppConstant.countryInfoList; no member is read.
 */
public class CountryInfo implements Serializable {
}
