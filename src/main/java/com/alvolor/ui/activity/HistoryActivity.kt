package com.alvolor.ui.activity

import androidx.activity.ComponentActivity

class HistoryActivity : ComponentActivity()
