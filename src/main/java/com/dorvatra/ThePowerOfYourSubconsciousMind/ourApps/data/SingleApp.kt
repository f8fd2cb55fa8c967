/*
 * One listed app: its image source, its shown name and the package used in store links.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.data

class SingleApp(var image: String, var name: String, var packageName: String)
