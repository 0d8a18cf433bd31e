// Stand-in for the uni-app runtime's UTS types.
package io.dcloud.uts

/**
 * Empty UTS types, plus helpers that build lists and maps and print log lines.
 */
open class UTSObject

open class UTSJSONObject

fun interface UTSCallback {
	operator fun invoke(result: Any)
}

annotation class JsonNotNull

fun <T> _uA(vararg items: T) = items.toMutableList()

@Suppress("UNCHECKED_CAST")
class Map<K, V>(entries: List<List<Any?>>) : LinkedHashMap<K, V>(entries.associate { it[0] as K to it[1] as V })

object console {
	fun log(vararg args: Any?) = println(args.joinToString(" "))
}
