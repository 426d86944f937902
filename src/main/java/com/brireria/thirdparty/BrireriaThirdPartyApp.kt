/*
 * Application class whose Hilt-generated base sets up dependency injection for the app.
 */
package com.brireria.thirdparty

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class BrireriaThirdPartyApp : Hilt_BrireriaThirdPartyApp()
