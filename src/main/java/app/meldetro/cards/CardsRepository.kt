/*
 * Exposes card loading for the cards screen through the API service.
 */
package app.meldetro.cards

import api.ApiService

class CardsRepository(private val apiService: ApiService) {

    suspend fun getCards() = apiService.getAddBankCardUrl()
}
