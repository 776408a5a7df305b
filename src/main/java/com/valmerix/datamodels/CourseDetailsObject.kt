/*
 * A course details reply parsed by Gson: a status flag, a message text and the content titles.
 */
package com.valmerix.datamodels

class CourseDetailsObject(val status: Boolean, val message: String, val contentList: List<String>)
