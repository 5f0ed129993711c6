package com.android.feature.editsettings.view

import app.settings.model.SettingUiModel
import com.google.gson.reflect.TypeToken

// Gson type token for reading the settings list passed in the intent.
class SettingsListType : TypeToken<List<SettingUiModel>>()
