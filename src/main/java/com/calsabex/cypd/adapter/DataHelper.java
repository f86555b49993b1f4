package com.calsabex.cypd.adapter;

/**
 * Empty class with no members; MainActivity only declares a field of this type.
 */
public class DataHelper {
}
