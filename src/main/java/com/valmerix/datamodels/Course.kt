/*
 * A course's id and title, Serializable so it can travel as an Intent or Bundle extra.
 */
package com.valmerix.datamodels

import java.io.Serializable

data class Course(val id: String, val title: String) : Serializable
