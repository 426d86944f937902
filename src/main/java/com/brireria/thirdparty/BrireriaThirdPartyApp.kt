package com.brireria.thirdparty

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BrireriaThirdPartyApp : Application()
