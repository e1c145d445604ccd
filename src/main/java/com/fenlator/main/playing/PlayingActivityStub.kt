/*
 * Declares an empty subclass of BaseType with no members of its own.
 */
package com.fenlator.main.playing

import base.BaseType

class PlayingActivityStub : BaseType()
