#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the AARs that it copied into target/aar (the
# tests' too) on the class path, and makes R and target/resources.ap_ with Debian's aapt.
set -e
cd target
res=() pkgs=()
for aar in aar/*.aar; do
  dir=x/$(basename "$aar" .aar)
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    # aapt 1 knows no <id name="x"/>
    grep -rlE '<id name=' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g'
    res+=(-S "$dir/res")
    pkgs+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2))
  fi
done
mkdir -p gen
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_
