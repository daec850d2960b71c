// Stand-in for codbking PickTime's DateType (not served in support-library form): TYPE_ALL picks date and time, TYPE_YMD the date only.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_ALL, TYPE_YMD
}
