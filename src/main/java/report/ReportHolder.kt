package report

import app.report.EventTracker

/**
 * The reporter under the name LaunchActivity uses: ReportHolder.get().initialize() / loadReport(...).
 */
typealias ReportHolder = EventTracker
