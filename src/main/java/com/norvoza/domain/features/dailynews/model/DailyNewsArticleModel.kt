/*
 * Holds one daily news article as plain strings, plus a fixed sample instance for previews.
 */
package com.norvoza.domain.features.dailynews.model

data class DailyNewsArticleModel(
    val id: String,
    val title: String,
    val url: String,
    val publicationDate: String,
    val imageUrl: String
) {
    companion object {
        /**
         * Returns a fixed sample article whose title repeats one word fifteen times.
         */
        fun preview() = DailyNewsArticleModel(
            id = "1",
            title = "Title Title Title Title Title Title Title Title Title Title" +
                " Title Title Title Title Title ",
            url = "https://www.google.com",
            publicationDate = "2021-09-01",
            imageUrl = "https://www.google.com"
        )
    }
}
