/*
 * Loads the contact settings on each loadContacts call and exposes only the WhatsApp numbers
 * flagged active; inactive entries are dropped before the screen sees them.
 */
package com.sydelia.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.model.WhatsappNumber
import com.sydelia.data.repository.MarketRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The support WhatsApp numbers that are active. */
@HiltViewModel
class ContactViewModel @Inject constructor(
    private val marketRepository: MarketRepository
) : ViewModel() {

    private val _numbers = MutableStateFlow<List<WhatsappNumber>>(emptyList())
    val numbers: StateFlow<List<WhatsappNumber>> = _numbers.asStateFlow()

    fun loadContacts() {
        viewModelScope.launch {
            // The whole list is replaced, so repeated loads do not duplicate entries; an empty or
            // all-inactive list leaves an empty list.
            _numbers.value = marketRepository.getContactSettings().whatsappNumbers.filter { it.isActive }
        }
    }
}
