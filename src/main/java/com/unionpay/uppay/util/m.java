/*
 * Shared UI constants; aI is the text of the expand button in aa.
 */
package com.unionpay.uppay.util;

/**
 * 界面上的文字和字号
 */
public final class m
{
    public static final String aI = "展开全部";
    public static final int bU = 16;
}
