/*
 * Three severity levels for a device: low, medium and high.
 */
package com.payu.threedsbase.enums

enum class DeviceSeverity { LOW, MEDIUM, HIGH }
