/*
 * Builds the SQL text for insert, update, delete and select statements from a table name and
 * attribute objects. Column lists come from the map returned by DatabaseTableList.getColumnList(),
 * keyed by table name. Values are never placed in the text: each becomes a "?" placeholder, and
 * the caller binds them in the order the placeholders appear. Table and column names taken from
 * the attributes are checked against that map first, and an IllegalArgumentException is thrown if
 * they are not in it.
 */
package evlazo.jdbc.service.impl;

import evlazo.jdbc.service.configuration.DatabaseTableList;
import evlazo.jdbc.service.event.QueryMakerEvent;
import evlazo.jdbc.service.model.QueryAttribut;
import evlazo.jdbc.service.model.SelectClauseAttribut;

public class QueryMakerImpl implements QueryMakerEvent{

	public QueryMakerImpl(){
		
	}
	
	public String[] getStructureTable(String tableName){
		return DatabaseTableList.getColumnList().get(tableName);
	}
	
	/**
	 * Only names present as keys of the column map pass. A null name is rejected before the map
	 * lookup.
	 */
	private String checkTableName(String tableName){
		if(tableName==null||!DatabaseTableList.getColumnList().containsKey(tableName)){
			throw new IllegalArgumentException("Unknown table: "+tableName);
		}
		return tableName;
	}
	
	/**
	 * Matches the column name case-insensitively and returns the spelling stored in the column
	 * list, so "NAME" becomes "name" if that is how the table lists it. An unknown table gives a
	 * null column list, which ends in the same exception.
	 */
	private String checkColumnName(String tableName,String column){
		String[] columns=getStructureTable(tableName);
		if(columns!=null&&column!=null){
			for(String known:columns){
				if(known.equalsIgnoreCase(column)){
					return known;
				}
			}
		}
		throw new IllegalArgumentException("Unknown column: "+column);
	}
	
	/**
	 * Produces " (name,age)" for columns id,name,age when auto is true, because the first column
	 * is skipped while j still counts it. The closing bracket is added when j reaches the column
	 * count. With auto false the same table gives " (id,name,age)".
	 */
	private String getStructureTableForInsert(String tableName,boolean auto){
		String returnString=" (";
		String[] columns=getStructureTable(tableName);
		int j=1;
		for(String column:columns){
			if(auto){
				auto=false;
				j++;
			}else{
				returnString+=column;
				returnString+=j!=columns.length?",":")";
				j++;
			}
		}
		return returnString;
	}
	
	@Override
	public String makeInsertQuery(QueryAttribut attribut){
		String sql=" insert into ";
		sql+=(checkTableName(attribut.getTableName())+getStructureTableForInsert(attribut.getTableName(), attribut.isAuto_increment())+" values (");
		int x=1;
		// Emits one "?" per data value, so two values give "values (?,?)". The number of values
		// must equal the number of columns listed above.
		for(Object object:attribut.getDataColumn()){
			sql+="?";
			sql+=x!=attribut.getDataColumn().length?",":")";//if attribut.getDataColumn().length==x close bracket ")"
			x++;
		}
		return sql;
	}
	
	@Override
	public String makeDeleteQuery(QueryAttribut attribut){
		String sql=" delete from ";
		sql+=checkTableName(attribut.getTableName());
		if(attribut.getDataColumn()!=null){
			if(attribut.getDataColumn().length!=0){
				int index=0;
				String whereClause="";
				for(@SuppressWarnings("unused") Object object:attribut.getDataColumn()){
					if(index>0){
						whereClause+=" and ";
					}
					// Each data value is paired with the clause column at the same index, so
					// clause needs at least as many entries as dataColumn.
					whereClause+=checkColumnName(attribut.getTableName(), attribut.getClause()[index])+"="+"?";
					index++;
				}
				sql+=" where "+whereClause;
			}
		}
		return sql;
	}
	
	@Override
	public String makeUpdateQuery(QueryAttribut attribut){
		String sql=" update ";
		sql+=checkTableName(attribut.getTableName())+" set ";
		// With auto_increment set, x is 1 and the first column is left out. For columns
		// id,name,age this gives " set  name=?, age=?".
		String[] columns=getStructureTable(attribut.getTableName());
		int j=1;
		for(String column:columns){
			int x=attribut.isAuto_increment()?1:0;//if x==j then there no value needed on setter at the column.
			if(j!=x){//in this case we don't need set primary key because it is auto increment
				sql+=" "+column+"="+"?";
				sql+=j!=columns.length?",":"";
			}
			j++;
		}
		int index=0;
		String whereClause="";
		// The where placeholders follow the set placeholders, so the bound values must list the
		// new column values first and then one value per clause column.
		for(@SuppressWarnings("unused") String object:attribut.getClause()){
			if(index>0){
				whereClause+=" and ";
			}
			whereClause+=checkColumnName(attribut.getTableName(), attribut.getClause()[index])+"="+"?";
			index++;
		}
		sql+=" where "+whereClause;
		return sql;
	}
	
	@Override
	public String makeSelectQuery(QueryAttribut attribut){
		String sql=" select  *  from ";
		// extraQuery is appended exactly as given, with no checking or placeholders.
		sql+=checkTableName(attribut.getTableName())+" "+attribut.getExtraQuery();
		return sql;
	}
	
	@Override
	public String makeSelectWithQuery(SelectClauseAttribut attribut){
		String sql=" select  *  from ";
		sql+=checkTableName(attribut.getTableName());
		int index=0;
		// The where keyword is added whenever a column array exists, even if every entry in it is
		// null.
		sql+=attribut.getColumn()!=null?" where ":"";
		String[] value=attribut.getValue();
		if(attribut.getColumn()!=null){
			for(String column:attribut.getColumn()){
				if(column!=null){
					// isLikeQuery is indexed by the count of non-null columns seen so far, not by
					// array position.
					String sep=attribut.getIsLikeQuery()[index]?" LIKE ":" = ";
					sql+=checkColumnName(attribut.getTableName(), column)+sep+"?";
					index++;
					// " and " goes between conditions until index equals value.length, so value
					// must hold one entry per non-null column.
					sql+=index!=value.length?" and ":"";
				}
			}
		}
		sql+=" "+attribut.getExtraQuery();
		return sql;
	}
}
