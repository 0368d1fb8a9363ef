/*
 * Kinds of Android resource that can be fetched by name.
 */
package com.velrirel.utils.view;

// 资源类型, 供 ResLoader 使用
public enum ResType {
	Animation, Attr, Boolean, Color, ColorStateList, Dimension, DimensionPixelOffset, DimensionPixelSize,
	Drawable, Integer, IntArray, Movie, String, StringArray, Text, TextArray, Xml
}
