/*
 * Local, non-remote contract that turns query attributes into SQL text for insert, delete, update
 * and select, plus a select with per-column conditions.
 */
package evlazo.jdbc.service.event;

import evlazo.jdbc.service.model.QueryAttribut;
import evlazo.jdbc.service.model.SelectClauseAttribut;

public interface QueryMakerEvent{
	String makeInsertQuery(QueryAttribut attribut);
	String makeDeleteQuery(QueryAttribut attribut);
	String makeUpdateQuery(QueryAttribut attribut);
	String makeSelectQuery(QueryAttribut attribut);
	String makeSelectWithQuery(SelectClauseAttribut attribut);
}
