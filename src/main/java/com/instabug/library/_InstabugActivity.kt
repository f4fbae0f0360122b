package com.instabug.library

/** Marks the SDK's own activities. */
interface _InstabugActivity
