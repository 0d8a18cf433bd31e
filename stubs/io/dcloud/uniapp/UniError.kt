// Stand-in for the uni-app runtime's error types.
package io.dcloud.uniapp

interface IUniError {
	var errSubject: String
	var errCode: Number
	var errMsg: String
}

abstract class UniError : IUniError {
	override var errSubject = ""
	override var errMsg = ""
}
