package com.norvoza.util

class Filter {
    companion object {
        /**
         * Formatting phone number
         * @param phoneNumber String
         * @return String
         */
        fun phoneNumber(phoneNumber: String?): String {
            var phoneNumber = phoneNumber

            // handling null values
            if (phoneNumber == null) return ""

            // use regex and remove everything except the digits, +, # and *
            phoneNumber = phoneNumber.replace("[^0-9+#*]".toRegex(), "")
            // Only a leading + survives: "+1-2+3" becomes "+123" and "1+2" becomes "12"; # and *
            // are kept wherever they appear.
            if (phoneNumber.startsWith("+")) {

                // if we have + on the beginning, but the string still contains +, remove the rest of the +s
                if (phoneNumber.substring(1).contains("+")) {
                    phoneNumber =
                        "+" + phoneNumber.substring(1).replace("[+]".toRegex(), "") // with regex
                }
            } else {
                if (phoneNumber.contains("+")) {
                    phoneNumber = phoneNumber.replace("[+]".toRegex(), "")
                }
            }
            // Input with none of the kept characters returns an empty string.
            return phoneNumber
        }
    }
}
