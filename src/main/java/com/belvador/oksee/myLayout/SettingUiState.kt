/*
 * Holds a single loading flag that defaults to false and can be reassigned.
 */
package com.belvador.oksee.myLayout

data class SettingUiState(
    var isLoading:Boolean=false
){

}
