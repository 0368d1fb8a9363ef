/*
 * Loads one resource by its id from the given context, picking the Resources getter (or
 * AnimationUtils for animations) that matches the requested ResType and returning the result as a
 * plain Object. Primitive results such as booleans, colors, dimensions and integers come back
 * boxed, so callers must cast to the wrapper type.
 */
package com.velrirel.utils.view;

import android.content.Context;
import android.view.animation.AnimationUtils;

// 加载资源文件里的资源
public class ResLoader {
	public static Object loadRes(ResType type, Context context, int ResId) {
		Object ret = null;
		// A null context or an id below 1 short-circuits to null without touching Resources, so
		// loadRes(ResType.String, ctx, 0) returns null rather than throwing.
		if (context == null || ResId < 1) {
			return ret;
		}
		
		switch (type) {
		case Animation:
			ret = AnimationUtils.loadAnimation(context, ResId);
			break;
		case Boolean:
			ret = context.getResources().getBoolean(ResId);
			break;
		case Color:
			ret = context.getResources().getColor(ResId);
			break;
		case ColorStateList:
			ret = context.getResources().getColorStateList(ResId);
			break;
		case Dimension:
			ret = context.getResources().getDimension(ResId);
			break;
		case DimensionPixelOffset:
			ret = context.getResources().getDimensionPixelOffset(ResId);
			break;
		case DimensionPixelSize:
			ret = context.getResources().getDimensionPixelSize(ResId);
			break;
		case Drawable:
			ret = context.getResources().getDrawable(ResId);
			break;
		case Integer:
			ret = context.getResources().getInteger(ResId);
			break;
		case IntArray:
			ret = context.getResources().getIntArray(ResId);
			break;
		case Movie:
			ret = context.getResources().getMovie(ResId);
			break;
		case String:
			ret = context.getResources().getString(ResId);
			break;
		case StringArray:
			ret = context.getResources().getStringArray(ResId);
			break;
		case Text:
			ret = context.getResources().getText(ResId);
			break;
		case TextArray:
			ret = context.getResources().getTextArray(ResId);
			break;
		case Xml:
			ret =  context.getResources().getXml(ResId);
			break;

		// Any type not matched above leaves ret null.
		default:
			break;
		}
		return ret;
	}
}
