/*
 * Holds the fetched list that Interactor splits into single SingleApp items.
 */
package com.dorvatra.ThePowerOfYourSubconsciousMind.ourApps.data

class AllApps(var allApps: List<SingleApp>)
