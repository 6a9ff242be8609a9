package com.jalretor.india.extra

/**
 * Marks the screen that hosts SearchAdapter.
 */
interface StartServiceInterface
