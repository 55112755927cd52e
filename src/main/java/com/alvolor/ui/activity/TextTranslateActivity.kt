package com.alvolor.ui.activity

import androidx.activity.ComponentActivity

class TextTranslateActivity : ComponentActivity()
