package com.norvoza.core.utils

object PhoneNumberUtils {

    /**
     * Null gives "". Only digits, +, # and * are kept, and a + survives only in first place.
     * Example: "+1 (2+3)" gives "+123", and "12+3" gives "123".
     */
    fun phoneNumber(phoneNumber: String?): String {
        if (phoneNumber == null) return ""

        // Удаляем все символы, кроме цифр, +, #, *
        var formattedNumber = phoneNumber.replace("[^0-9+#*]".toRegex(), "")

        // Если номер начинается с символа +, сохраняем его в начале
        if (formattedNumber.startsWith("+")) {
            if (formattedNumber.substring(1).contains("+")) {
                formattedNumber = "+" + formattedNumber
                    .substring(1)
                    .replace("[+]".toRegex(), "")
            }
        } else {
            // Если номера не начинается с символа +, удаляем все остальные символы +
            if (formattedNumber.contains("+")) {
                formattedNumber = formattedNumber
                    .replace("[+]".toRegex(), "")
            }
        }

        return formattedNumber
    }

    fun normalizePhoneNumber(phone: String?): String {
        // Null or blank gives "", and anything else keeps digits only.
        return if (phone.isNullOrBlank()) "" else phone.replace("[^0-9]".toRegex(), "")
    }

}
