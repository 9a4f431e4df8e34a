package com.norvoza.core.utils

import androidx.compose.ui.graphics.Color
import com.norvoza.core.extensions.getCurrencyCode
import com.norvoza.core.extensions.removeSpacesAndHyphens
import com.norvoza.core.extensions.toMoneyString
import com.norvoza.domain.features.contacts.model.ContactModel
import com.norvoza.domain.features.contacts.model.NumberWithType
import com.norvoza.ui.compose.theme.GoldGrey60
import com.norvoza.ui.compose.theme.Green50
import com.norvoza.ui.compose.theme.Grey5
import com.norvoza.ui.compose.theme.Grey90
import com.norvoza.ui.compose.theme.Orange
import com.norvoza.ui.compose.theme.Talk360Blue40
import com.norvoza.ui.compose.theme.Talk360Red10
import com.norvoza.ui.compose.theme.Talk360SpaceBlue40
import com.norvoza.ui.compose.theme.Talk360SpaceBlue5
import com.norvoza.ui.compose.theme.Yellow20
import com.norvoza.ui.compose.theme.Yellow40
import com.norvoza.ui.compose.theme.Yellow5
import com.norvoza.ui.compose.theme.Yellow70
import timber.log.Timber
import kotlin.math.abs

/**
 * Stateless apart from the lazy palette. The rate and locale helpers catch every exception and
 * return an empty string instead of throwing.
 */
object ContactsUtils {

    /**
     * "#" takes names that are empty or start with a non-letter. It can't clash with a letter key,
     * which is always a letter.
     */
    private const val SPECIAL_GROUP_KEY = "#"
    const val FAVORITES_GROUP_KEY = "Favorites"
    /**
     * The suffix lets a favourite copy and its original sit in one list with distinct ids.
     * removeSuffix leaves ids without it unchanged, so mapFavoriteToContact on a plain contact
     * only clears isFavorite.
     */
    private const val FAVORITE_CONTACT_ID_SUFFIX = "_favorite"

    /**
     * A list of predefined color combinations, where each combination consists of two colors.
     *
     * This palette ensures that each phone number has a unique, visually appealing color scheme.
     */
    private val colorPalette: List<List<Color>> by lazy {
        // phoneNumberToColor picks a pair as abs(hashCode) % size, so reordering, adding or
        // removing pairs changes the colours of numbers already shown. With nine pairs, a hash of
        // 23 gives index 5 (GoldGrey60, Yellow5). A null number hashes to 0 and gets the first
        // pair. Whitespace is stripped first, so "+1 555" and "+1555" share a pair.
        listOf(
            listOf(Grey90, Grey5),
            listOf(Talk360SpaceBlue40, Talk360SpaceBlue5),
            listOf(Talk360SpaceBlue40, Talk360Red10),
            listOf(Talk360Blue40, Yellow5),
            listOf(Green50, Yellow20),
            listOf(GoldGrey60, Yellow5),
            listOf(Yellow40, Yellow5),
            listOf(Yellow70, Yellow20),
            listOf(Orange, Yellow20),
        )
    }

    /**
     * Compares two lists of [ContactModel] objects to determine if they are equal.
     * The comparison is based on the size of the lists and the IDs of the contacts, sorted in ascending order.
     *
     * @param list1 The first list of [ContactModel] objects.
     * @param list2 The second list of [ContactModel] objects.
     * @return true if the two lists are equal; false otherwise.
     */
    fun areContactListsEqual(list1: List<ContactModel>, list2: List<ContactModel>): Boolean {
        if (list1.size != list2.size) {
            return false
        }

        // Sorting makes order irrelevant while duplicates still count: [a, a, b] differs from [a,
        // b, b]. Only ids are compared, so a renamed contact with the same id counts as equal.
        val ids1 = list1.map { it._id }.sorted()
        val ids2 = list2.map { it._id }.sorted()

        return ids1 == ids2
    }

    /**
     * Groups a list of contacts by their initial letter or a predefined group key.
     * Handles special keys like "#" and a "Favorites" group.
     *
     * @param contactModels The list of [ContactModel] objects to be grouped.
     * @return A sorted map where the keys are group identifiers and the values are lists of contacts.
     */
    fun groupContactsByKey(contactModels: List<ContactModel>): Map<String, List<ContactModel>> {
        // Step 1: Group contacts by their assigned group key.
        val grouped = contactModels.groupBy { getGroupKey(it) }

        // Step 2: Extract special groups ("Favorites" and "#") from the grouped map.
        val favoritesGroup = grouped[FAVORITES_GROUP_KEY] ?: emptyList()
        val specialGroup = grouped[SPECIAL_GROUP_KEY] ?: emptyList()

        // Step 3: Filter out the special groups to sort the remaining letter groups.
        val groupsWithoutSpecial = grouped.filterKeys { it != SPECIAL_GROUP_KEY && it != FAVORITES_GROUP_KEY }

        // Step 4: Sort the letter groups alphabetically by their keys.
        val sortedGroups = groupsWithoutSpecial.toSortedMap(compareBy { it })

        // Step 5: Sort the contacts within each letter group alphabetically by name.
        val sortedContactsInGroups = sortedGroups.mapValues { (_, contacts) -> contacts.sortedBy { it.name } }

        // Step 6: Build the final LinkedHashMap, preserving the desired order.
        val orderedMap = linkedMapOf<String, List<ContactModel>>()

        // Add "Favorites" group first if it exists and is not empty.
        if (favoritesGroup.isNotEmpty()) {
            // Favorites and "#" keep input order and are not sorted by name. LinkedHashMap
            // iteration order puts Favorites first.
            orderedMap[FAVORITES_GROUP_KEY] = favoritesGroup
        }

        // Within a letter group, names sort case-sensitively: "Albert", "Anna", "alice".
        orderedMap.putAll(sortedContactsInGroups)

        // Add "#" group last if it exists and is not empty.
        if (specialGroup.isNotEmpty()) {
            // "#" is inserted after the letter groups, so it always iterates last.
            orderedMap[SPECIAL_GROUP_KEY] = specialGroup
        }

        return orderedMap
    }

    /**
     * Filters the list of contacts based on the given query.
     *
     * The filtering checks both the contact's name and phone numbers for a match
     * with the query string, ignoring case in the name comparison.
     *
     * @param query The query string used for filtering the contacts.
     * @param contactModels The list of [ContactModel] objects to be filtered.
     * @return A filtered list of [ContactModel] that match the query.
     */
    fun getFilteredList(query: String, contactModels: List<ContactModel>): List<ContactModel> {
        // An empty query returns the same list instance. A query of spaces still filters.
        return if (query.isNotEmpty()) {
            contactModels.filter { contactMatchesQuery(query, it) }
        } else {
            contactModels
        }
    }

    /**
     * Compares two [ContactModel] objects to determine if they are equal.
     * The comparison is based on the contact's ID, name (case-insensitive),
     * phone numbers, and device favorite status.
     *
     * @param contactModel1 The first contact to be compared.
     * @param contactModel2 The second contact to be compared.
     * @return true if both contacts are equal; false otherwise.
     */
    fun areContactsEqual(contactModel1: ContactModel, contactModel2: ContactModel): Boolean {
        // Name case is ignored, so "ann" and "Ann" are equal. Numbers may be in any order.
        return contactModel1._id == contactModel2._id &&
            contactModel1.name.equals(contactModel2.name, ignoreCase = true) &&
            areNumberListsEqual(contactModel1.numbers, contactModel2.numbers) &&
            contactModel1.isDeviceFavorite == contactModel2.isDeviceFavorite
    }

    /**
     * Checks if a contact matches the given query by searching in the contact's name
     * and phone numbers.
     *
     * The query matching is case-insensitive for names, and numbers are compared directly.
     *
     * @param query The search query string to match against the contact's name and phone numbers.
     * @param contactModel The contact to be checked for a match.
     * @return true if the query matches the contact's name or any of its phone numbers.
     */
    private fun contactMatchesQuery(query: String, contactModel: ContactModel): Boolean =
        contactModel.name.contains(query, ignoreCase = true) ||
            contactModel.numbers.any { number ->
                number.phone.contains(query)
            }

    /**
     * Determines the group key for a contact based on its favorite status or the first letter of its name.
     *
     * If the contact is marked as a favorite, it is assigned to the "Favorites" group.
     * If the contact's name starts with a letter, the uppercase first letter is used as the group key.
     * Otherwise, the contact is assigned to the generic group "#".
     *
     * @param contactModel The contact whose group key is to be determined.
     * @return The group key as a string.
     */
    private fun getGroupKey(contactModel: ContactModel): String {
        // An empty name gives null here and falls into "#", unless the contact is a favourite.
        val firstLetter = contactModel.name.firstOrNull()
        return when {
            // The favourite check runs before the letter check. A copy from mapContactToFavorite
            // lands only in Favorites, and the original, with isFavorite false, still goes to its
            // letter group.
            contactModel.isFavorite -> FAVORITES_GROUP_KEY
            // Any Unicode letter counts, so "émile" is filed under "É". Keys compare by code
            // units, so "É" sorts after "Z".
            isLetter(firstLetter) -> firstLetter.toString().uppercase()
            else -> SPECIAL_GROUP_KEY
        }
    }

    /**
     * Checks if a given character is a letter (alphabetic).
     *
     * @param character The character to be checked.
     * @return true if the character is a letter; false otherwise.
     */
    private fun isLetter(character: Char?): Boolean = character?.isLetter() ?: false

    /**
     * Compares two lists of [NumberWithType] objects to determine if they are equal.
     * The comparison is based on the size of the lists and each number's phone and type.
     *
     * @param numbers1 The first list of [NumberWithType] objects.
     * @param numbers2 The second list of [NumberWithType] objects.
     * @return true if the two lists are equal; false otherwise.
     */
    private fun areNumberListsEqual(numbers1: List<NumberWithType>, numbers2: List<NumberWithType>): Boolean {
        if (numbers1.size != numbers2.size) {
            return false
        }

        // groupBy keeps every entry per phone. Phones are compared exactly, so "+31 6" and
        // "+316" differ.
        val numbers1Map = numbers1.groupBy { it.phone }
        val numbers2Map = numbers2.groupBy { it.phone }

        // Every phone in the first list must appear in the second with the same type. Order of
        // numbers doesn't matter.
        return numbers1Map.size == numbers2Map.size && numbers1Map.all { (phone, group1) ->
            val group2 = numbers2Map[phone]
            group2 != null && group1.size == group2.size && group1.all { number1 ->
                group1.count { areNumbersEqual(number1, it) } == group2.count { areNumbersEqual(number1, it) }
            }
        }
    }

    /**
     * Compares two [NumberWithType] objects to determine if they are equal.
     * The comparison is based on the phone number and type.
     *
     * @param number1 The first [NumberWithType] object.
     * @param number2 The second [NumberWithType] object.
     * @return true if the two objects are equal; false otherwise.
     */
    private fun areNumbersEqual(number1: NumberWithType, number2: NumberWithType): Boolean {
        return number1.phone == number2.phone && number1.type == number2.type
    }

    /**
     * Checks if any contact in the given list has a non-empty ratesPerMin list.
     *
     * @param contactModels The list of contacts to check.
     * @return True if any contact has a non-empty ratesPerMin list, false otherwise.
     */
    fun hasContactsWithRates(contactModels: List<ContactModel>): Boolean =
        contactModels.any { it.ratesPerMin.isNotEmpty() }

    /**
     * Returns the formatted rate per minute for the primary phone number of a contact.
     *
     * @param code The selected currency to format the rate.
     * @param contactModel The contact model containing the rates per minute information.
     * @return The formatted rate per minute, or an empty string if no rate is found or an error occurs.
     */
    fun getPrimaryNumberFormattedRate(code: String, contactModel: ContactModel): String = try {
        // Find the index of the primary number in the contact's numbers list
        val primaryPhoneIndex = contactModel.numbers.indexOfFirst { number ->
            contactModel.primaryPhoneNumber == number.phone.removeSpacesAndHyphens()
        }

        // Retrieve the rate pair for the primary number
        val primaryRateMap = contactModel.ratesPerMin[primaryPhoneIndex]

        // Extract the rate value, preferring the first rate and falling back to the second
        val rate = primaryRateMap?.first ?: primaryRateMap?.second

        // Format the rate into a currency string, or return an empty string if the rate is null
        if (rate != null) {
            // Only the listed numbers have spaces and hyphens stripped, so primaryPhoneNumber must
            // already be in that form to match. With no match the index is -1. The lookup then
            // either yields null or throws, and both end in "". The first rate is used whenever it
            // is non-null, including 0.0.
            code.toMoneyString(rate, getCurrencyCode(code))
        } else {
            ""
        }
    } catch (e: Exception) {
        Timber.e(e, e.localizedMessage)
        "" // Return an empty string on error
    }

    /**
     * Retrieves the locale (country code) associated with the primary phone number.
     *
     * @param contactModel The contact model containing the phone number and flags.
     * @return The locale string corresponding to the primary phone number, or an empty string if not found or an error occurs.
     */
    fun getPrimaryNumberLocale(contactModel: ContactModel): String = try {
        // Find the index of the primary number in the contact's numbers list
        val primaryPhoneIndex = contactModel.numbers.indexOfFirst { number ->
            contactModel.primaryPhoneNumber == number.phone.removeSpacesAndHyphens()
        }

        // Retrieve the locale (country code) associated with the primary number
        contactModel.flags[primaryPhoneIndex].orEmpty()
    } catch (e: Exception) {
        // The flags entry is read at the index of the matching number, so flags must follow the
        // order of numbers. A missing match (-1) or a shorter flags list ends here or in orEmpty,
        // and gives "".
        Timber.e(e, e.localizedMessage)
        "" // Return an empty string on error
    }

    /**
     * Formats the rate per minute for the given call log data based on the selected currency.
     *
     * @param code The selected currency to format the rate.
     * @param ratesPerMin A pair of doubles representing the rates per minute. The first element is the primary rate,
     * and the second element is the secondary rate.
     * @return The formatted rate as a currency string, or an empty string if rates are null, zero, or an error occurs.
     */
    fun getCallHistoryFormattedRate(code: String, ratesPerMin: Pair<Double?, Double?>?): String = try {
        // Extract the rate, preferring the first rate and falling back to the second
        val rate = ratesPerMin?.first ?: ratesPerMin?.second
        // Format the rate as a currency string or return an empty string if rate is null or zero
        if (rate != null && rate != 0.0) {
            // Both null and 0.0 give "". Pair(0.0, 0.05) also gives "", because the first value is
            // non-null and is used as is.
            code.toMoneyString(rate, getCurrencyCode(code))
        } else {
            ""
        }
    } catch (e: Exception) {
        Timber.e(e, e.localizedMessage)
        "" // Return an empty string on error
    }

    /**
     * Returns the first locale (country code) from the given list of flags.
     *
     * @param flags The list of locale strings.
     * @return The first locale string, or an empty string if an error occurs.
     */
    fun getPrimaryNumberLocale(flags: List<String>): String = try {
        // An empty list throws IndexOutOfBoundsException, which is caught below and gives "".
        flags[0] // Take the first entry as the locale
    } catch (e: Exception) {
        Timber.e(e, e.localizedMessage)
        "" // Return empty string on error
    }

    /**
     * Converts a phone number into a distinct list of colors.
     *
     * If the phone number is null, it falls back to the first color combination of the palette.
     * The color selection is based on the hash code of the phone number, ensuring that the same number
     * always maps to the same color combination.
     *
     * @param phoneNumber The phone number string whose corresponding color is to be retrieved.
     * @return A list of two [Color] objects representing the color scheme.
     */
    fun phoneNumberToColor(phoneNumber: String?): List<Color> {
        // Remove whitespace characters from the phone number
        val filteredNumber = phoneNumber?.filterNot { it.isWhitespace() }

        // Calculate the index for selecting a color from the palette using the hash code
        // The index is adjusted to fit within the bounds of the color palette
        val index = abs(filteredNumber.hashCode()) % colorPalette.size

        // Return the color combination at the calculated index
        return colorPalette[index]
    }

    /**
     * Maps a [ContactModel] to a "favorite" version by appending a specific suffix to the ID
     * and setting the `isFavorite` flag to `true`.
     *
     * This version is used to distinguish the contact when it's treated as a favorite
     * in the application's logic.
     *
     * @param contactModel The original contact model.
     * @return A new [ContactModel] instance with modifications for the favorite state.
     */
    fun mapContactToFavorite(contactModel: ContactModel): ContactModel =
        contactModel.copy(
            _id = contactModel._id + FAVORITE_CONTACT_ID_SUFFIX,
            isFavorite = true,
        )

    /**
     * Maps a "favorite" version of a [ContactModel] back to its standard version by removing
     * the specific suffix from the ID and resetting the `isFavorite` flag to `false`.
     *
     * This function reverses the changes made by `mapContactToFavorite` to restore the original
     * contact's data.
     *
     * @param contactModel The "favorite" version of the contact model.
     * @return A new [ContactModel] instance with modifications reverted to the standard state.
     */
    fun mapFavoriteToContact(contactModel: ContactModel): ContactModel =
        contactModel.copy(
            _id = contactModel._id.removeSuffix(FAVORITE_CONTACT_ID_SUFFIX),
            isFavorite = false,
        )
}
