/*
 * Defines the app's Compose color palette as top-level Color constants, each built from a 64-bit
 * value read as 0xAARRGGBB, so the first byte sets opacity and the other three set red, green and
 * blue. Names pair a hue group with a number suffix, and separate constants can hold one value, so
 * changing one does not change the other. The file ends with an extension property on Material
 * Colors whose getter ignores its receiver, so every Colors instance, light or dark, returns the
 * same header background.
 */
package com.norvoza.ui.compose.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * Re-exports Compose's built-in Color.Black; White and Transparent below do the same for their
 * library constants.
 */
val Black: Color = Color.Black

val White: Color = Color.White

val Transparent: Color = Color.Transparent
val Maroon70: Color = Color(0xFF6C1A37)
val SpaceBlue80: Color = Color(0xFF00015E)
val SpaceBlue60: Color = Color(0xFF444589)
val SpaceBlue50: Color = Color(0xFF5555B6)
val SpaceBlue20: Color = Color(0xFFCECEE8)
val GoldGrey80: Color = Color(0xFFF0F0E6)
val GoldGrey60: Color = Color(0xFF9F9F87)
val GreyButtonColor: Color = Color(0xFFE0ECF1)
/**
 * Leading byte 0x4D is alpha 77 of 255, about 30% opacity, over the same RGB as GreyButtonColor.
 */
val GreyButtonColor30: Color = Color(0x4DE0ECF1)
val GreyColor30: Color = Color(0xFFEEF6F8)
val Talk360Blue50: Color = Color(0xFF00B8FF)
val Talk360Blue30: Color = Color(0xFFCEF1FF)
val Talk360Blue40: Color = Color(0xFF00CAFF)
val Talk360Blue20: Color = Color(0xFF93E1FF)
val Talk360Blue10: Color = Color(0xFFCCF1FF)
/**
 * Same value as SpaceBlue80 above.
 */
val Talk360SpaceBlue80: Color = Color(0xFF00015E)
val Talk360SpaceBlue70: Color = Color(0xFF06025C)
val Talk360SpaceBlue60: Color = Color(0xFF2E32A1)
val Talk360SpaceBlue50: Color = Color(0xFF66679E)
val Talk360SpaceBlue40: Color = Color(0xFF7F7FC9)
val Talk360SpaceBlue20: Color = Color(0xFFCCCCDF)
val Talk360SpaceBlue30: Color = Color(0xFFA9A9D9)
val Talk360SpaceBlue10: Color = Color(0xFFE5F8FF)
/**
 * Same value as the constant on the line above.
 */
val Talk360SpaceBlue5: Color = Color(0xFFE5F8FF)
val Talk360BlueVariant30: Color = Color(0xFF1361AE)
val Talk360BlueVariant40: Color = Color(0xFF0066CC)
val Talk360Red10: Color = Color(0xFFFFBCBC)
val Orange50: Color = Color(0xFFFF5C00)
val Green90: Color = Color(0xFF134929)
val Green70: Color = Color(0xFF269251)
val Green50: Color = Color(0xFF45CF7C)
val Green30: Color = Color(0xFFC5FC7F)
val Green10: Color = Color(0xFFC7FBBD)
val Grey90: Color = Color(0xFF7F9AA4)
val Grey5: Color = Color(0xFFF2F8FA)
val Grey20: Color = Color(0xFFB2B2C1)
val CardGreen30: Color = Color(0xFF52EDAC)
val GreenButtonColor: Color = Color(0xFF42E683)
val AddCreditGreen: Color = Color(0xFF55E562)
val Red90: Color = Color(0xFF680000)
val Red70: Color = Color(0xFFD00000)
val Red50: Color = Color(0xFFFF3939)
val Red30: Color = Color(0xFFFF7B7B)
val Red10: Color = Color(0xFFFFBDBD)
/**
 * Same value as GreyButtonColor.
 */
val GreyBorder: Color = Color(0xFFE0ECF1)
val GreyVariant: Color = Color(0xFFF5F9FB)
val AntiFlashWhite: Color = Color(0xFFEFF4F4)
val MistyBlue: Color = Color(0xFFD8E6EB)
val SteelBlue: Color = Color(0xFFADC1C8)
val LightBlueGrey: Color = Color(0xFFB1C4CC)
val Yellow80: Color = Color(0xFFFF8902)
val Yellow70: Color = Color(0xFFFF9C00)
val Yellow40: Color = Color(0xFFFFC403)
val Yellow30: Color = Color(0xFFFFC406)
val Yellow20: Color = Color(0xFFFFEC73)
val Yellow10: Color = Color(0xFFFFF58B)
val Yellow5: Color = Color(0xFFFFFDCC)
val Orange70: Color = Color(0xFFC90000)
val Orange40: Color = Color(0xFFFF9C02)
val Orange: Color = Color(0xFFFF7C33)
val Overlay: Color = Color(0xFF002533)
val Sapphire: Color = Color(0xFF0059C3)
val Midnight: Color = Color(0xFF121826)
/**
 * Leading byte 0x66 is alpha 102 of 255, 40% opacity, over pure black.
 */
val Black40: Color = Color(0x66000000)

/**
 * Background behind the in-call header and keypad.
 */
val Colors.backgroundHeader: Color
    get() = Talk360SpaceBlue80
