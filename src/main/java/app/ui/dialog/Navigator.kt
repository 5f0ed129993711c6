/*
 * Declares Navigator, an empty class held by both base screens.
 */
package app.ui.dialog

class Navigator
