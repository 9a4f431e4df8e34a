/*
 * Defines the app's text styles: two font families built from bundled font resources, two
 * standalone 24sp hero styles, and the Material Typography that Talk360Theme installs. Each style
 * turns off font padding, so line height alone sets the vertical spacing.
 */
package com.norvoza.ui.compose.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.norvoza.R

/**
 * Each Font pairs a resource with the weight it serves, and a FontFamily resolves a requested
 * FontWeight to its closest listed entry.
 */
private val regular = Font(R.font.noto_sans_regular, FontWeight.Normal)
private val medium = Font(R.font.noto_sans_medium, FontWeight.Medium)
private val semiBold = Font(R.font.noto_sans_semi_bold, FontWeight.SemiBold)

/**
 * Poppins has only normal and semi-bold entries, so a Medium request on this family resolves to
 * one of these two.
 */
private val poppinsRegular = Font(R.font.poppins_regular, FontWeight.Normal)
private val poppinsSemiBold = Font(R.font.poppins_semi_bold, FontWeight.SemiBold)

private val poppinsFontFamily = FontFamily(listOf(poppinsRegular, poppinsSemiBold))
private val talk360FontFamily = FontFamily(listOf(regular, medium, semiBold))

/**
 * Hero styles sit outside the Typography slots, so callers use them directly rather than through
 * MaterialTheme.typography.
 */
val heroBold = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = poppinsFontFamily,
    lineHeight = 28.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false)
)

/**
 * Same size, family and line height as heroBold, differing only in weight.
 */
var heroRegular = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = poppinsFontFamily,
    lineHeight = 28.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false)
)

/**
 * defaultFontFamily applies only to slots with no fontFamily of their own, such as the omitted h3
 * to h6 and caption slots. Every slot set here names a family: h1 and h2 use Poppins, and the rest
 * use talk360FontFamily. Only body2 carries a color, so text styled with it is tinted unless the
 * caller overrides the color.
 */
val talk360Typography = Typography(
    defaultFontFamily = talk360FontFamily,
    h1 = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        lineHeight = 24.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    ),
    h2 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = poppinsFontFamily,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    ),
    body1 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = talk360FontFamily,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    ),
    body2 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = talk360FontFamily,
        lineHeight = 16.sp,
        color = SpaceBlue60,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    ),
    subtitle1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = talk360FontFamily,
        lineHeight = 24.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    ),
    subtitle2 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = talk360FontFamily,
        lineHeight = 24.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    ),
    button = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = talk360FontFamily,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    ),
    overline = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = talk360FontFamily,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
)
