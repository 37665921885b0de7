/*
 * Turns a shark HeapAnalysisSuccess into readable text. formatAnalysis builds one report: summary
 * counts, then every application leak trace drawn as a tree from GC root to leaking object, with
 * leaking status and labels. buildLeakTraceStrings walks the same traces but yields one short
 * string per trace with only class and type names. Library leaks are counted in the summary but
 * never traced.
 */
package com.zaltatro.common.memory

import shark.HeapAnalysisSuccess
import shark.LeakTrace
import shark.LeakTraceObject

object HeapAnalysisFormatter {

    fun formatAnalysis(heapAnalyzerSuccess: HeapAnalysisSuccess): String{
        val applicationLeaks = heapAnalyzerSuccess.applicationLeaks
        val buildLeaks = StringBuilder()
        // The header has four lines: application and library leak counts, analysis duration, and
        // creation time, all printed as raw values.
        buildLeaks.append("applicationLeaks.size : ${applicationLeaks.size}")
            .append("\n")
            .append("analysisDurationMillis : ${heapAnalyzerSuccess.analysisDurationMillis}")
            .append("\n")
            .append("createdAtTimeMillis : ${heapAnalyzerSuccess.createdAtTimeMillis}")
            .append("\n")
            .append("libraryLeaks.size : ${heapAnalyzerSuccess.libraryLeaks.size}")
            .append("\n")
        applicationLeaks.forEach { leak ->
            val leakTraces = leak.leakTraces
            // A separator line opens each leak, and all of its traces follow under it.
            buildLeaks.append("\n")
                .append("========================================")
                .append("\n")
            leakTraces.forEach { leakTrace ->
                buildLeaks.append("GC ROOT : ${leakTrace.gcRootType.description}")
                    .append("\n")
                    .append("${leakTrace.leakingObject.className} ${leakTrace.leakingObject.typeName}")
                val buildTrace = StringBuilder("")
                // Each reference-path node becomes one branch line. A Leaking line is added only
                // when the node is LEAKING, and the node's labels follow.
                leakTrace.referencePath.forEachIndexed { index, referenceNode ->
                    val status = when (leakTrace.referencePath[index].originObject.leakingStatus) {
                        LeakTraceObject.LeakingStatus.UNKNOWN -> "UNKNOWN"
                        LeakTraceObject.LeakingStatus.NOT_LEAKING -> "NO (${leakTrace.referencePath[index].originObject.leakingStatusReason})"
                        LeakTraceObject.LeakingStatus.LEAKING -> "YES (${leakTrace.referencePath[index].originObject.leakingStatusReason})"
                    }
                    // For a path whose root is a JAVA_FRAME, the first node is named thread
                    // instead of its type name.
                    val name = if (index == 0 && leakTrace.gcRootType == LeakTrace.GcRootType.JAVA_FRAME) {
                        "thread"
                    } else {
                        referenceNode.originObject.typeName
                    }
                    buildTrace.append("\n├─ ${referenceNode.originObject.className} $name")
                    if (leakTrace.referencePath[index].originObject.leakingStatus == LeakTraceObject.LeakingStatus.LEAKING) {
                        buildTrace.append("\n│    Leaking: $status")
                    }
                    referenceNode.originObject.labels.forEach { label ->
                        buildTrace.append("\n│    $label")
                    }
                }
                buildTrace.append("\n")
                // The leaking object closes the trace and is always printed as Leaking: YES with
                // its reason, whatever its status field holds.
                buildTrace.append("╰→ ${leakTrace.leakingObject.className} ${leakTrace.leakingObject.typeName}")
                    .append("\n")
                    .append("     Leaking: YES (${leakTrace.leakingObject.leakingStatusReason})")
                leakTrace.leakingObject.labels.forEach { label ->
                    buildTrace.append("\n     $label")
                }
                buildLeaks.append(buildTrace.toString())
                    .append("\n")
            }
        }
        return buildLeaks.toString()
    }

    /**
     * Returns one entry per leak trace, so a leak with two traces adds two strings; with no
     * application leaks the list is empty.
     */
    fun buildLeakTraceStrings(heapAnalyzerSuccess: HeapAnalysisSuccess): List<String> {
        val applicationLeaks = heapAnalyzerSuccess.applicationLeaks
        val result = mutableListOf<String>()
        applicationLeaks.forEach { leak ->
            val leakTraces = leak.leakTraces
            leakTraces.forEach { leakTrace ->
                var buildTrace = "\n"
                buildTrace += ("GC ROOT : ${leakTrace.gcRootType.description}")
                buildTrace += "\n"
                buildTrace += "${leakTrace.leakingObject.className} ${leakTrace.leakingObject.typeName}"

                leakTrace.referencePath.forEachIndexed { index, referenceNode ->

                    var name = referenceNode.originObject.typeName;
                    if (index == 0 && leakTrace.gcRootType == LeakTrace.GcRootType.JAVA_FRAME) {
                        name = "thread";
                    }

                    buildTrace += ("\n ${referenceNode.originObject.className} $name")
                }
                buildTrace += ("\n")
                buildTrace += (" ${leakTrace.leakingObject.className} ${leakTrace.leakingObject.typeName}")
                buildTrace += "\n"
                buildTrace += "\n"

                result.add(buildTrace)
            }
        }
        return result
    }
}
