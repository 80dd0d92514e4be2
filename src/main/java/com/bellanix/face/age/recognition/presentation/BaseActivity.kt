/*
 * An open AppCompatActivity with no members, for other activities to extend.
 */
package com.bellanix.face.age.recognition.presentation

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
