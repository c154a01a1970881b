-- 加盟库的表结构; 时间均为毫秒时间戳
CREATE TABLE student_school (
	suid VARCHAR(64),
	school_id VARCHAR(64),
	have_contract INT NOT NULL DEFAULT 0,
	first_contract_time BIGINT,
	stop_start_time BIGINT,
	stop_end_time BIGINT,
	status INT,
	current_level INT,
	teacher VARCHAR(64),
	teacher2 VARCHAR(64),
	mentor VARCHAR(64),
	PRIMARY KEY (suid, school_id)
);

CREATE TABLE manage_setting (
	school_id VARCHAR(64) PRIMARY KEY,
	leave_consume_type INT NOT NULL DEFAULT 2,
	parent_arrange_able INT NOT NULL DEFAULT 0,
	online_consume_study INT NOT NULL DEFAULT 0,
	display_menu_extra INT NOT NULL DEFAULT 0
);

CREATE TABLE tomato_area_report (
	id INT AUTO_INCREMENT PRIMARY KEY,
	suid VARCHAR(64) NOT NULL,
	school_id VARCHAR(64),
	title VARCHAR(255),
	content TEXT,
	status INT NOT NULL DEFAULT 0,
	publish_time BIGINT
);
