#!/bin/sh
# Installs and starts MariaDB; makes the database franchise and its user of franchise.properties afresh.
set -e
cd "$(dirname "$0")/.."
prop() { sed -n "s/^franchise.jdbc.$1=//p" src/main/resources/franchise.properties; }
[ -x /usr/sbin/mariadbd ] || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server; }
service mariadb start
mariadb -e "DROP DATABASE IF EXISTS franchise; CREATE DATABASE franchise;
CREATE OR REPLACE USER '$(prop user)'@'localhost' IDENTIFIED BY '$(prop password)';
GRANT ALL ON franchise.* TO '$(prop user)'@'localhost';"
mariadb franchise < src/main/resources/franchise.sql
